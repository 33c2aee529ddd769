/*
 * Tests that FileSystemDocSource reads and writes a Doc as YAML at a path inside a JUnit temporary
 * directory. Reads go through new sources on the same path, so each check rests on the file and
 * not on state kept by the writer.
 */
package io.extremum.functions.doc.service;

import io.extremum.functions.doc.model.Doc;
import io.extremum.functions.doc.model.LocalizedFunctionDoc;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class FileSystemDocSourceTest {
    @TempDir
    Path dir;

    private static Doc doc() {
        Doc doc = new Doc();
        doc.setFunctions(List.of(new LocalizedFunctionDoc("sum", null, "Adds", "number", Map.of("a", "number"))));
        return doc;
    }

    @Test
    void readsTheYamlFileOrNullWhenMissing() throws Exception {
        Path file = Files.writeString(dir.resolve("doc.yaml"), "functions:\n- {name: sum, returns: number, parameters: {a: number}}");
        LocalizedFunctionDoc function = new FileSystemDocSource(file.toString()).getDoc().getFunctions().get(0);
        // The flow-style YAML gives no description, yet returns and the parameters map come
        // through; the map prints as {a=number}.
        assertEquals("sum number {a=number}", function.getName() + " " + function.getReturns() + " " + function.getParameters());
        // A path with no file gives null instead of an exception.
        assertNull(new FileSystemDocSource(dir.resolve("missing.yaml").toString()).getDoc());
    }

    @Test
    void setDocWritesWhatAFreshSourceReadsBack() {
        String path = dir.resolve("doc.yaml").toString();
        new FileSystemDocSource(path).setDoc(doc());
        assertEquals("Adds", new FileSystemDocSource(path).getDoc().getFunctions().get(0).getDescription());
    }

    @Test
    void aFailedWriteLeavesTheDocAsItWas() {
        // The folder "no" does not exist, so the write must fail.
        FileSystemDocSource source = new FileSystemDocSource(dir.resolve("no/doc.yaml").toString());
        assertThrows(Exception.class, () -> source.setDoc(doc()));
        // The same source still gives null after the failed write, so the doc passed to setDoc was
        // not kept.
        assertNull(source.getDoc());
    }
}
