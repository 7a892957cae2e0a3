// Stand-in for the Baidu search SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        ECAR_DIS_FIRST(2);

        private final int value;

        DrivingPolicy(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }

    PlanNode from, to;
    List<PlanNode> passBy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    /**
     * The policy is ignored here, unlike the SDK, which plans the route by it.
     */
    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }
}
