/*
 * Feeds one withdrawal log step to the step view base class by overriding the three BaseStep
 * getters with this record's remark, status code and time, which are filled from outside.
 */
package cn.cytevex.menusetting.model;

import cn.cytevex.ui.widget.radiogroup.stepview.BaseStep;

/**
 * One step of a hitch-ride withdrawal application log.
 */
public class SfWithdrawStep extends BaseStep {

    private String remark;
    private int status;
    private long time;

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public long getTime() {
        return time;
    }
}
