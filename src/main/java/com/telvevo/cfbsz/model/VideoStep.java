/*
 * Answer of the step reward for a watched video: the steps gained.
 */
package com.telvevo.cfbsz.model;

public class VideoStep {

    private int step;

    public int getStep() {
        return step;
    }
}
