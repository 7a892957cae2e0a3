// Stand-in for the app's own server: account menus: profile, wallet and recharge, contacts, feedback, alarms, invite codes, cards.
package cn.cytevex.stub.server;

/** The account menus endpoints of the server stand-in, registered from StubServer's constructor. */
final class MenuRoutes {

    MenuRoutes(StubServer s) {
    }
}
