/*
 * Carries one people value as a String, set at construction and returned by getPeople.
 */
package com.telderex.life.eventbus;

public class UpdateLiveInfoEvent {
    private String people;

    public UpdateLiveInfoEvent(String people) {
        this.people = people;
    }

    public String getPeople() {
        return people;
    }
}
