/*
 * Runs one play session: binds a new Game to the layout's GameView and turns posted score, start
 * and end messages into UI changes through a Handler created with the activity. The post methods
 * only enqueue messages, so the handler does all view work on the thread that built the activity.
 * Game end plays a sound, optionally vibrates, records scores, and slides in a game-over label.
 * Only when that animation ends does a tap on the game view open CoverActivity with the score and
 * close this screen.
 */
package com.melverio.cave;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.cave.util.UIHelper;

public class GameActivity extends Activity{
    
    private SoundManager soundManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UIHelper.initGameStyle(this);
        super.onCreate(savedInstanceState);

        Game game = new Game(this);

        setContentView(R.layout.main);
        
        // Must follow setContentView, since findViewById finds nothing before the layout is
        // inflated.
        initGameView(game);
                
        // Hardware volume keys then adjust the music stream while this screen has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        FontManager.setFont(this);
        // The hint stays visible until a GAME_START message hides it.
        showHintView(true);
        soundManager = SoundManagerFactory.getSoundManager(this);
    }

    private void showHintView(boolean show) {
        View hintView = findViewById(R.id.hint);
        if(show) {
            hintView.setVisibility(View.VISIBLE);
        }else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void initGameView(Game game) {
        GameView gameView = (GameView) findViewById(R.id.game);
        gameView.bindGame(game);
    }
    
    /**
     * Carries the score in arg1 so the view update happens on the handler's thread, where views
     * may be touched.
     */
    public void postScore(int score) {
        Message msg = Message.obtain();
        msg.what = R.id.UPDATE_SCORE;
        msg.arg1 = score;
        handler.sendMessage(msg);
    }
    
    public void updateScore(int score) {
        TextView view = (TextView) findViewById(R.id.score);
        view.setText(String.valueOf(score));
    }
    
    public void postGameEnd(int score) {
        Message msg = Message.obtain();
        msg.what = R.id.GAME_END;
        msg.arg1 = score;
        handler.sendMessage(msg);
    }
    
    public void postGameStart() {
        Message msg = Message.obtain();
        msg.what = R.id.GAME_START;
        handler.sendMessage(msg);
    }
    
    /**
     * A Handler built without a Looper binds to the constructing thread, here the one creating the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case R.id.UPDATE_SCORE:
                int score  = msg.arg1;                
                updateScore(score);
                break;
            case R.id.GAME_START:
                showHintView(false);
                break;
            case R.id.GAME_END:
                // Reuses the score variable declared in the UPDATE_SCORE case, because all cases
                // share one switch scope.
                score  = msg.arg1;
                onGameOver(score);
                break;
            }
        }
    };
    
    private void onGameOver(final int score) {
        soundManager.playGameEnd();
        if(Storage.isVibrateOn(this)) {
            vibrate(100);
        }

        AdController.loadAd(this);
        int gameOverTextId;
        // Strictly greater, so a tie keeps the stored best: best 50 and score 50 shows game_over.
        if(score > Storage.getBestScore(this)) {
            Storage.saveBestScore(this, score);
            gameOverTextId = R.string.history_best;
        }else {
            gameOverTextId = R.string.game_over;
        }
        // Saved on every game end; the online score screen submits this value.
        Storage.saveLastScore(this, score);
        
        
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        // The tap-to-leave listener is attached only when this 3000 ms slide ends, so taps during
        // it do nothing.
        animation.setDuration(3000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                setGameEndTouchListener(score);
            }
        });
        TextView gameOverTextView = (TextView) findViewById(R.id.game_over);
        gameOverTextView.setText(gameOverTextId);
        gameOverTextView.setVisibility(View.VISIBLE);
        gameOverTextView.startAnimation(animation);
        PromptUtil.show(this);
    }

    private void setGameEndTouchListener(final int score) {
        // Replaces the game view's touch listener; returning true consumes every event.
        findViewById(R.id.game).setOnTouchListener(new View.OnTouchListener(){
            private boolean finished;

            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                    synchronized(this) {
                        // The flag makes returnCover run once even if several ACTION_UP events
                        // arrive.
                        if(!finished ) {
                            finished = true;
                            returnCover(score);                            
                        }
                    }
                    break;
                }
                
                return true;
            }});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound manager obtained in onCreate.
        soundManager.release();
    }

    private void vibrate(long duration) {
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }
    
    private void returnCover(int score) {
        Intent intent = new Intent(this, CoverActivity.class);
        intent.putExtra(CoverActivity.LAST_SCORE, score);
        startActivity(intent);
        // Finishing removes this screen, so Back from the cover does not return to the ended game.
        finish();
    }   
    
}
