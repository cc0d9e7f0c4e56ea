/*
 * Mutable holder that bundles a Player with a time string, a position, and the TextView, SeekBar
 * and ImageView for one playback.
 */
package com.telderex.life.model;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telderex.life.util.Player;

public class PlayModel {

    public Player player;
    public String time;
    public TextView textView;
    public int pos;
    public SeekBar seekBar;
    public ImageView playImg;//声音动画
}
