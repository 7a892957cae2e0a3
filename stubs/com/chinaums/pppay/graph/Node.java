// Stand-in for the UnionPay SDK's state-machine node: an id, and the transition event a
// StateTracker emits when it moves between two nodes.
package com.chinaums.pppay.graph;

public class Node {
    private final int id;

    public Node(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static class Transition {
        public final int from;
        public final int to;
        public final Object value;

        public Transition(int from, int to, Object value) {
            this.from = from;
            this.to = to;
            this.value = value;
        }
    }
}
