package cn.cytevex.ui.widget.radiogroup.stepview;

/**
 * 更新步骤时需要继承此类
 */
public abstract class BaseStep {

    //备注
    public abstract String getRemark();

    //状态
    public abstract int getStatus();

    //步骤时间
    public abstract long getTime();
}
