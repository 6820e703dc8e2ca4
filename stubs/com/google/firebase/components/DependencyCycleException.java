package com.google.firebase.components;

import app.components.Component;

import java.util.List;

/**
 * Stands for Firebase's DependencyCycleException, whose served class takes Firebase's own
 * Component list; this one takes the project's (app.components.Component) and names them.
 */
public class DependencyCycleException extends RuntimeException {
    public final List<Component<?>> componentsInCycle;

    public DependencyCycleException(List<Component<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
