// Stand-in back end (see StubServer): stateful answers of the mall, invitation and message jobs.
package server;

final class MallHandlers {

    private MallHandlers() {
    }

    static void install(StubServer s) {
        mall(s);
        misc(s);
    }

    /** Credit mall: goods, cart, orders, addresses, coupons (J46-J56). */
    static void mall(StubServer s) {
    }

    /** Invitations, revenue, messages, sign card, articles (J57-J66). */
    static void misc(StubServer s) {
    }
}
