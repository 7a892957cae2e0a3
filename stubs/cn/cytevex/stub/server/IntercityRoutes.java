// Stand-in for the app's own server: intercity carpool and express: lines, schedules, orders, pay.
package cn.cytevex.stub.server;

/** The intercity carpool and express endpoints of the server stand-in, registered from StubServer's constructor. */
final class IntercityRoutes {

    IntercityRoutes(StubServer s) {
    }
}
