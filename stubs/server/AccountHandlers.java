// Stand-in back end (see StubServer): stateful answers of the account jobs, by route key.
package server;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void install(StubServer s) {
    }
}
