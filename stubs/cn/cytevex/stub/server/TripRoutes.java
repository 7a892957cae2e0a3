// Stand-in for the app's own server: trips list, activity centre, update check, logs and the app-data tasks.
package cn.cytevex.stub.server;

/** The trips list, activity centre, update check, logs and the app-data tasks endpoints of the server stand-in, registered from StubServer's constructor. */
final class TripRoutes {

    TripRoutes(StubServer s) {
    }
}
