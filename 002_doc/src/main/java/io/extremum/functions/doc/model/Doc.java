package io.extremum.functions.doc.model;

import lombok.Data;

import java.util.List;

/**
 * The function documentation document, kept as YAML.
 */
@Data
public class Doc {
    private List<LocalizedFunctionDoc> functions;
}
