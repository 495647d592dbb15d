/*
 * Title screen: onCreate applies the game style, inflates the cover layout, wires buttons that
 * launch the game, settings, more-games list and share sheet, then loads the banner and fetches
 * prompts. Scores and the submit button are refreshed in onResume rather than onCreate, so values
 * saved by the game or score screens appear whenever the user comes back here.
 */
package com.melverio.cave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.cave.util.UIHelper;

public class CoverActivity extends Activity {

	public static final String LAST_SCORE = "last";
	public static final String BEST_SCORE = "best";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs ahead of super.onCreate and setContentView, so the style is in place before any
		// view is built.
		UIHelper.initGameStyle(this);
		super.onCreate(savedInstanceState);
		ErrorHandler.register(this);

		setContentView(R.layout.cover);
		
		initViews(getIntent());
		
		AdController.loadAd(this);
		PromptUtil.fetch(this);
	}

	private void initViews(Intent intent) {
		// Sets the default font on every TextView already in the content, so this must follow
		// setContentView.
		FontManager.setFont(this);
		initBackground();
		initPlay();
		initOption();
		initMoreButton();
	    initShareButton();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent re-runs the same setup, reattaching listeners and reapplying font and
		// background to the existing views.
		initViews(intent);
	}


	@Override
	protected void onResume() {
		initScoreView();
		initSubmitButton();
		super.onResume();
	}
	
	private void initSubmitButton() {
		boolean submited = Storage.isSubmited(this);
		View submitView = findViewById(R.id.submit);
		// Once Storage reports a submission the button is hidden; otherwise it opens the online
		// score screen, and the listener is attached again on each resume.
		if(submited){
			submitView.setVisibility(View.GONE);
		}else{
			submitView.setVisibility(View.VISIBLE);
			submitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CoverActivity.this,OnlineScoreActivity.class);
					startActivity(intent);
				}
			});
		}
	}
	
	private void initMoreButton() {
		findViewById(R.id.more).setOnClickListener(
        		new View.OnClickListener() {			
            		@Override
            		public void onClick(View v) {
            			MoreHelper.showMoreGames(CoverActivity.this, AdController.INSTANCE);
            		}
            	});
	}
	
    private void initShareButton() {
        findViewById(R.id.button_share).setOnClickListener(
        		new View.OnClickListener() {			
            		@Override
            		public void onClick(View v) {
            			ShareUtil.share(CoverActivity.this,null);
            		}
            	});
    }

	private void initPlay() {
		findViewById(R.id.play).setOnClickListener(
				new View.OnClickListener() {			
        			@Override
        			public void onClick(View v) {
        				Intent intent = new Intent(CoverActivity.this,GameActivity.class);
        				startActivity(intent);
        			}
        		});
	}

	private void initOption() {
		findViewById(R.id.option).setOnClickListener(
				new View.OnClickListener() {			
        			@Override
        			public void onClick(View v) {
        				Intent intent = new Intent(CoverActivity.this,SettingActivity.class);
        				startActivity(intent);
        			}
        		});
	}
	
	private void initScoreView() {
		TextView scoreView = (TextView)findViewById(R.id.best);
		int bestScore = Storage.getBestScore(this);
		// The best and last values come from Storage and are formatted into the best_score and
		// last_score string resources.
		String scoreText = getString(R.string.best_score, bestScore);
		scoreView.setText(scoreText);
		
		int lastScore = Storage.getLastScore(this);
		scoreView = (TextView)findViewById(R.id.last);
		scoreText = getString(R.string.last_score, lastScore);
		scoreView.setText(scoreText);
	}
	
	private void initBackground(){
		// Diagonal gradient from top-left to bottom-right across the whole container.
		GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF00EAF3 ,0xFF000000});
		findViewById(R.id.container).setBackgroundDrawable(bg);
	}
}
