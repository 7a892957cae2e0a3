/*
 * Checks that StateTracker moves only along linked edges. link ties an EventBus2 to a from node
 * and a to node. An emit is expected to change the current node, and to report a Node.Transition
 * on tracker.dispatcher, only when the current node is that edge's from node.
 */
package com.chinaums.pppay.graph;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StateTrackerTest {

    @Test
    public void linkedEventMovesStateOnlyAlongItsEdge() {
        StateTracker tracker = new StateTracker();
        Node unpaid = new Node(1);
        Node paying = new Node(2);
        Node paid = new Node(3);
        EventBus2 submit = new EventBus2();
        EventBus2 confirm = new EventBus2();
        tracker.initCurrent(unpaid);
        tracker.link(submit, unpaid, paying);
        tracker.link(confirm, paying, paid);
        final List<String> moves = new ArrayList<>();
        tracker.dispatcher.addListener(new EventBus2.Listener() {
            @Override
            public void onEvent(Object value) {
                Node.Transition t = (Node.Transition) value;
                moves.add(t.from + ">" + t.to + ":" + t.value);
            }
        });

        // The state starts at 1 and confirm is linked 2 to 3, so "early" is ignored. submit then
        // moves 1 to 2 with "order". "again" is ignored because the state is now 2. confirm then
        // moves 2 to 3 with "ok".
        confirm.emit("early");
        submit.emit("order");
        submit.emit("again");
        confirm.emit("ok");

        assertEquals("[1>2:order, 2>3:ok]", moves.toString());
        assertEquals(3, tracker.getCurrent().getId());
    }
}
