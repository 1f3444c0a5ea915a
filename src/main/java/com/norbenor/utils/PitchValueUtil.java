package com.norbenor.utils;

/**
 * 变调：原调 i 转到新调 j 的音高比例，1.0 为原调。
 * 调的顺序同 A,#A/bB,B,C,#C/bD,D,#D/bE,E,F,#F/bG,G,bA/#G，取最近的方向（不超过半个八度）
 */
public class PitchValueUtil {

    public double getPitchValue(int i, int j) {
        int semitones = j - i;
        if (semitones > 6) {
            semitones -= 12;
        } else if (semitones < -6) {
            semitones += 12;
        }
        return Math.pow(2, semitones / 12.0);
    }
}
