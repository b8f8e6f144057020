/*
 * Simulates a weak network. getWeak decides, with a probability set by the caller, whether a
 * request should be disturbed. If it is, it picks a delay from a fixed table and whether the data
 * comes back correct, and returns all of this in a WeakBean.
 */
package com.lorrono.baozoudaily.api.framework.tools;

import java.util.Random;

/**
 * 模拟弱网工具类
 */
public class WeakNetworkUtils {
    private WeakNetworkUtils (){};

    //模拟弱网延迟等待时间
    private static long [] delayTimes = {0,100,200,400,600,800,1200,2000};

    //是否需要处理模拟弱网,概率总数为10
    private static int [] weakTypes = new int[10];

    //模拟弱网返回数据正确率的集合
    private static boolean [] weakResults = {true,false};

    public static WeakBean getWeak(int successRate){
        if (successRate > 10 || successRate <= 0){ // 值1到10之间 代表数据正确率
            throw new IllegalArgumentException("值在1到10之间 代表数据正确率");
        }
        // Fills the ten slots so that the first successRate slots mean no disturbance; for 7,
        // slots 0–6 hold 0 and slots 7–9 hold 1, so a uniform index in 0..9 gives weakType 0 seven
        // times in ten.
        for (int i=0;i<10;i++){
            if (i<successRate){
                weakTypes[i] = 0;
            }else {
                weakTypes[i] = 1;
            }
        }
        int index = new Random(System.currentTimeMillis()).nextInt(10);
        int weakType = weakTypes[index];
        if (weakType == 0){
            return new WeakBean(weakType);
        }else {
            Random random = new Random(System.currentTimeMillis());
            // nextInt(8) can reach each of the eight delay entries, from 0 up to 2000.
            long delayTime = delayTimes[random.nextInt(8)];
            new Random(System.currentTimeMillis());
            boolean isResultData = weakResults[random.nextInt(2)];
            return new WeakBean(weakType,delayTime,isResultData);
        }
    }
    public static class WeakBean{
        public int weakType = 0;

        //需要延迟的时间
        public long delayTime = 0;

        //是否返回正确数据
        public boolean isResultData = false;
        public WeakBean(int wt){
            this.weakType = wt;
        }
        public WeakBean(int wt,long dT,boolean isRD){
            this.weakType = wt;
            this.delayTime = dT;
            this.isResultData = isRD;
        }
    }
}
