/*
 * Appends one function entry to a YAML doc file through FileSystemDocSource and prints the entries
 * before and the raw file after. Existing functions are copied into a new list, the new entry is
 * added and the whole Doc is written back, so earlier entries stay.
 */
package io.extremum.functions.example;

import io.extremum.functions.doc.model.Doc;
import io.extremum.functions.doc.model.LocalizedFunctionDoc;
import io.extremum.functions.doc.service.FileSystemDocSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Arguments: FILE NAME DESCRIPTION RETURNS [PARAMETER=TYPE ...]. Prints the functions in FILE, adds
 * the function given by the other arguments and prints what the file now holds.
 */
public class DocExample {
    public static void main(String[] args) throws Exception {
        FileSystemDocSource source = new FileSystemDocSource(args[0]);
        List<LocalizedFunctionDoc> functions = new ArrayList<>();
        // A missing file or a doc without a functions list starts from an empty list.
        if (source.getDoc() != null && source.getDoc().getFunctions() != null) {
            functions.addAll(source.getDoc().getFunctions());
        }
        functions.forEach(f -> System.out.println(f.getName() + ": " + f.getDescription() + " -> " + f.getReturns()));
        Map<String, Object> parameters = new HashMap<>();
        // Arguments from index 4 are PARAMETER=TYPE. The split limit of 2 keeps later '=' in the
        // type, so "a=x=y" maps a to "x=y". An argument without '=' leaves parameter[1] out of
        // bounds and throws. For a repeated name the last one wins.
        for (int i = 4; i < args.length; i++) {
            String[] parameter = args[i].split("=", 2);
            parameters.put(parameter[0], parameter[1]);
        }
        functions.add(new LocalizedFunctionDoc(args[1], null, args[2], args[3], parameters));
        Doc doc = new Doc();
        doc.setFunctions(functions);
        source.setDoc(doc);
        // Reads the file back from disk to show the YAML exactly as written.
        System.out.println(Files.readString(Path.of(args[0])));
    }
}
