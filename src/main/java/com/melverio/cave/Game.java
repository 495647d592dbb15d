/*
 * Runs one frame per onDraw call: it extends both walls past the right edge with random points,
 * steps the flyer, shifts every element left by 8 and vertically so the flyer head sits at
 * mid-height, draws, then ends the game if the head crosses a wall. init sets the size, seeds each
 * wall with two points and centres the flyer before the first frame, and adjustParams tightens the
 * ranges as each new point is added.
 */
package com.melverio.cave;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import java.util.Random;

public class Game {

	/**
	 * These ranges are static, so they are shared by every instance: initMapParams overwrites them
	 * for the chosen level and adjustParams keeps changing them.
	 */
	private static int MIN_DX = 100;
	private static int MAX_DX = 200;
	private static int MIN_DY = 30;
	private static int MAX_DY = 60;
	private static int MIN_DD = 50;
	private static int MAX_DD = 100;
	private static int MARGIN_DX = 20;
	private static int MARGIN_DY = 50;


	private static final Random random = new Random();
	private int height;
	private int width;

	private int distance;
	private TopWall topWall = new TopWall();
	private BottomWall bottomWall = new BottomWall();
	private Flyer flyer = new Flyer();
	private Element[] elements = new Element[]{topWall, bottomWall,flyer};
	private GameActivity activity;

	private volatile Status status = Status.uninited;
	private int frameCount;

	private static LevelConfig[] levelConfigs = new LevelConfig[]{
														new NormalLevel(),
														new HardlLevel(),
														new ExtremeLevel()
														};
	
	public Game(GameActivity brizzleActivity) {
		activity = brizzleActivity;
	}

	public void onDraw(Canvas canvas) {
		drawBg(canvas);
		refreshMap();
		calculateMap();
		for(int i = 0; i < elements.length; i++){
			elements[i].onDraw(canvas, width, height);
		}
		if(flyer.intersect(topWall.pointList, bottomWall.pointList)){
			onGameEnd();
		}
		// Reports the score every third frame; with the 20/30 factor, frame 30 gives 20.
		if(frameCount % 3 == 0){
			activity.postScore(getCurrentScore());
		}
		frameCount ++;

	}

	private int getCurrentScore() {
		return (int)(frameCount * Constants.SCORE_FACTOR);
	}

	private void drawBg(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
	}

	public boolean isInGame(){
		return status == Status.playing;
	}
	
	public boolean notStarted(){
		return status == Status.uninited;
	}
	
	public void init(int width, int height){
		this.width = width;
		this.height = height;
		initMapParams();
		flyer.init(width, height);
	}	

	private void refreshMap() {
		Point lastPoint = topWall.getLast();
		int lastx = lastPoint.x;
		int lasty = lastPoint.y;
		while(lastx <= width){
			int i = random.nextInt(2) == 1 ? 1: -1;
			// The rise is drawn from [MIN_DY, MAX_DY) with a random sign, and dx from [MIN_DX,
			// MAX_DX).
			int dy = (random.nextInt(MAX_DY - MIN_DY) + MIN_DY) * i;
			int dx = random.nextInt(MAX_DX - MIN_DX) + MIN_DX;
			
			int x = lastx + dx;
			int y = lasty + dy;
			topWall.add(new Point(x, y));
			bottomWall.add(new Point(x, y + distance));
			
			lastx = x;
			lasty = y;
			
			adjustParams();
		}
	}
	
	private void calculateMap(){
		flyer.calculate();
		int centerY = flyer.getCenterY();
		// For example, height 800 with the head at 430 gives diffY -30, lifting walls and flyer so
		// the head returns to 400.
		int diffY = height / 2 - centerY;
		for(int i = 0 ; i < elements.length; i++){
			elements[i].offset(-Constants.VELOCITY, diffY);
		}
		topWall.removeUseLessPoint();
		bottomWall.removeUseLessPoint();
	}
	
	private void onGameEnd(){
		status = Status.end;
		activity.postGameEnd(getCurrentScore());
	}

	private void initMapParams(){
		int level = Storage.getLevel(activity);
		// The stored level indexes NormalLevel, HardlLevel and ExtremeLevel in that order.
		LevelConfig config = levelConfigs[level];
		MAX_DD = config.getMaxDD();
		MIN_DD = config.getMinDD();
		MIN_DX = (int)(config.getMinDxFactor() * width);
		MAX_DX = (int)(config.getMaxDxFactor() * width);
		MIN_DY = (int)(config.getMinDyFactor() * height);
		MAX_DY = (int)(config.getMaxDyFactor() * height);
		
		// The gap between matching wall points starts at the level's maximum and drops by 2 per
		// point down to the minimum, e.g. from 80 to 60 over 10 points on the extreme level.
		distance =  MAX_DD;
		int x = 0;
		int y1 = (int) (height * config.getInitDDFactor());
		int y2 = (int) (height * (1 - config.getInitDDFactor()));
		
		topWall.add(new Point(x, y1));
		topWall.add(new Point(x + MAX_DX, y1));
		bottomWall.add(new Point(x, y2));
		bottomWall.add(new Point(x + MAX_DX, y2));
	}
	
	private void adjustParams(){
		MIN_DY += 2;
		MIN_DY = Math.min(MIN_DY, height - MARGIN_DY);
		
		MAX_DY += 2;
		MAX_DY = Math.min(MAX_DY, height);
		
		MAX_DX -= 2;
		// MAX_DX shrinks by 2 per point but never below MIN_DX + 20, so the dx range stays at
		// least 20 wide.
		MAX_DX = Math.max(MAX_DX, MIN_DX + MARGIN_DX );
		
		distance -= 2;
		distance = Math.max(MIN_DD, distance);
	}

	public void onGameStart() {
		status = Status.playing;
		frameCount = 0;
		activity.postGameStart();
	}

	public void setTouched(boolean flag) {
		this.flyer.setTouch(flag);
	}

	public boolean isOver() {
		return status == Status.end;
	}
}
