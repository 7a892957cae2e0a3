package cn.cytevex.app.models;

import java.util.List;

/**
 * Charter rules of a car type: rule type 0 half day, 1 full day.
 */
public class CharterTypeModel {

    private List<RuleListBean> ruleList;

    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    public static class RuleListBean {
        private int type;
        private int baseTime; // minutes
        private int baseMile; // kilometres

        public int getType() {
            return type;
        }

        public int getBaseTime() {
            return baseTime;
        }

        public int getBaseMile() {
            return baseMile;
        }
    }
}
