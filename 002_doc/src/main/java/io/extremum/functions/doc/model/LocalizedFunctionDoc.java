/*
 * Holds one function's documentation in a single language: its name, description, return text, an
 * untyped context and parameters keyed by string. Values come only through the constructor and are
 * read through getters.
 */
package io.extremum.functions.doc.model;

import java.beans.ConstructorProperties;
import java.util.Map;

public class LocalizedFunctionDoc {
    private String name;
    private Object context;
    private String description;
    private String returns;
    private Map<String, Object> parameters;

    public String getName() {
        return name;
    }

    public Object getContext() {
        return context;
    }

    public String getDescription() {
        return description;
    }

    public String getReturns() {
        return returns;
    }

    /**
     * Returns the map the constructor received, not a copy, so callers share it.
     */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Lets a mapper such as Jackson build instances through this constructor, matching each listed
     * name to the argument in the same position.
     */
    @ConstructorProperties({"name", "context", "description", "returns", "parameters"})
    public LocalizedFunctionDoc(final String name, final Object context, final String description,
                                final String returns, final Map<String, Object> parameters) {
        this.name = name;
        this.context = context;
        this.description = description;
        this.returns = returns;
        this.parameters = parameters;
    }
}
