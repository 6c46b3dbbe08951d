package com.garrotia.yohoho.sea.vessel.data;

/**
 * A training vessel taking on new pirates to learn the duties.
 */
public class TrainingJobNotice extends NavyJobNotice
{
    public String getNoticeType ()
    {
        return "training";
    }
}
