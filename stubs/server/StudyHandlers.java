// Stand-in back end (see StubServer): stateful answers of the study jobs, by route key.
package server;

final class StudyHandlers {

    private StudyHandlers() {
    }

    static void install(StubServer s) {
    }
}
