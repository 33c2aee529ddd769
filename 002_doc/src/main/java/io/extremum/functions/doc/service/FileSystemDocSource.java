/*
 * Mirrors a Doc in a YAML file at a fixed path. The constructor reads the file once, getDoc serves
 * that cached value, and setDoc writes the file before replacing the cache. Read and write errors
 * escape unchecked through SneakyThrows.
 */
package io.extremum.functions.doc.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import io.extremum.functions.doc.model.Doc;
import lombok.SneakyThrows;

import java.io.File;

public class FileSystemDocSource implements DocSource {
    private final ObjectMapper objectMapper = new ObjectMapper(new YAMLFactory());
    private Doc doc;
    private final String path;

    public FileSystemDocSource(final String path) {
        // Runs before path is assigned, so load works from the argument; a missing file leaves doc
        // null.
        doc = load(path);
        this.path = path;
    }

    @Override
    @SneakyThrows
    public void setDoc(final Doc doc) {
        // Written before it is held, so a failed write leaves getDoc as it was; the IO error
        // escapes unchecked.
        objectMapper.writeValue(new File(path), doc);
        this.doc = doc;
    }

    @SneakyThrows
    public Doc load(final String path) {
        File file = new File(path);

        // An absent file is not an error; getDoc returns null until setDoc succeeds.
        if (!file.exists()) {
            return null;
        }
        return objectMapper.readValue(file, Doc.class);
    }

    @Override
    public Doc getDoc() {
        return doc;
    }
}
