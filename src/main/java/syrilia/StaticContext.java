/*
 * Shared public statics: five timing totals, a count starting at 1 and one DataSet, all changeable
 * by any caller.
 */
package syrilia;

import garvezo.DataSet;

/**
 * 用于存放当前程序的一些常量，这里主要是算法的耗时以及循环次数等
 */
public class StaticContext {
    public static long TIME_GUANDI=0;
    public static long TIME_FUFENG=0;
    public static long TIME_SANXIA=0;
    public static long TIME_CHANGNAN=0;
    public static long TIME_JINSU=0;
    public static int COUNT=1;

    public static DataSet SET_ONE;
}
