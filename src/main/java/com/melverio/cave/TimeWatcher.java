/*
 * Measures and prints elapsed wall-clock time. Each show call prints the time since the last start
 * and restarts the clock; for example, a start at 1000 ms and a show at 1250 ms prints "label:
 * 250ms".
 */
package com.melverio.cave;

public final class TimeWatcher {
	private final static boolean profile = true;
    private long _begin;
    private long _end;

    public TimeWatcher(){
        if(profile)start();
    }
    public final void start() {
        if(profile)_begin = System.currentTimeMillis();
    }
    
    public final void show(String text) {
        if(profile){
            _end = System.currentTimeMillis();
            System.out.println(text + ": " + (_end - _begin)+ "ms");
            start();
        }
    }
}
