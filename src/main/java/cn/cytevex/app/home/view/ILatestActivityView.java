/*
 * Receives the list of Favourable items to display as the latest activities.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.commlib.models.Favourable;

import java.util.List;

/**
 * 获取最新活动的接口
 */
public interface ILatestActivityView {
    void showLatestActivity(List<Favourable> favourableList);
}
