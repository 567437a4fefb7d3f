// Part of the Firestore stand-in (com.google.firebase.firestore is not served here): the
// in-process document store behind FirebaseFirestore. It is seeded at first use from the class-path
// resource firebase/firestore.json, or from the file named by the system property naxi.firestore,
// where "${backend}" in strings becomes the system property naxi.backend (default
// http://localhost:8765). Each request goes to the data of the seed the property names at that
// moment; while that seed cannot be read, requests fail, as Firestore's do when its server cannot
// be reached, and a later request tries again.
//
// Seed format: {"<collection>": {"<documentId>": {<field>: <value>, ...,
//   "__collections__": {"<sub-collection>": {"<documentId>": {...}}}}}}
// A value {"__timestamp__": "2024-01-31T10:00:00Z"} is a Timestamp; whole numbers are stored as
// Long, others as Double, as Firestore stores them.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DocumentStore {

    static final String SEED_RESOURCE = "firebase/firestore.json";
    static final String SEED_FILE_PROPERTY = "naxi.firestore";
    private static final String SUB_COLLECTIONS = "__collections__";
    private static final String TIMESTAMP = "__timestamp__";
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    static final class Document {
        final String id;
        final Map<String, Object> fields;

        Document(String id, Map<String, Object> fields) {
            this.id = id;
            this.fields = fields;
        }
    }

    /**
     * Collection path (e.g. "gifts/g1/comments") to its documents, kept in document-id order: the
     * data of the seed in use (see selectSeed).
     */
    private Map<String, TreeMap<String, Map<String, Object>>> mCollections;
    /**
     * Seed file ("null" for the class-path seed) to its collections, so data added to one seed's
     * collections stays when the setting names it again.
     */
    private final Map<String, Map<String, TreeMap<String, Map<String, Object>>>> mSeeds = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final String mBackend = System.getProperty("naxi.backend", "http://localhost:8765");

    /**
     * One worker thread: reads and writes run in the order they were issued, so a read after an
     * add sees the new document.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    Executor executor() {
        return mExecutor;
    }

    synchronized List<Document> query(String collectionPath, String orderByField, Query.Direction direction) {
        selectSeed();
        List<Document> documents = new ArrayList<>();
        Map<String, Map<String, Object>> collection = mCollections.get(collectionPath);
        if (collection != null) {
            for (Map.Entry<String, Map<String, Object>> entry : collection.entrySet()) {
                documents.add(new Document(entry.getKey(), new LinkedHashMap<>(entry.getValue())));
            }
        }
        if (orderByField != null) {
            documents.removeIf(document -> !document.fields.containsKey(orderByField));
            Comparator<Document> comparator = (a, b) -> compareValues(a.fields.get(orderByField), b.fields.get(orderByField));
            comparator = comparator.thenComparing(document -> document.id);
            if (direction == Query.Direction.DESCENDING) {
                comparator = comparator.reversed();
            }
            documents.sort(comparator);
        }
        return documents;
    }

    synchronized String add(String collectionPath, Map<String, Object> fields) {
        selectSeed();
        TreeMap<String, Map<String, Object>> collection = mCollections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
        String id;
        do {
            id = autoId();
        } while (collection.containsKey(id));
        collection.put(id, new LinkedHashMap<>(fields));
        return id;
    }

    private String autoId() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(AUTO_ID_CHARS.charAt(mRandom.nextInt(AUTO_ID_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Firestore's order of value types: null, booleans, numbers, timestamps, strings; then by
     * value.
     */
    private static int compareValues(Object a, Object b) {
        int byType = Integer.compare(typeRank(a), typeRank(b));
        if (byType != 0) return byType;
        if (a == null) return 0;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int typeRank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    /**
     * Selects the collections of the seed the setting names, seeding them at their first use. A
     * seed that cannot be read throws (the request's task fails) and is not remembered.
     */
    private void selectSeed() {
        String file = System.getProperty(SEED_FILE_PROPERTY);
        mCollections = mSeeds.get(String.valueOf(file));
        if (mCollections != null) return;
        String source = file != null ? file : SEED_RESOURCE;
        try (InputStream in = file != null
                ? new FileInputStream(file)
                : DocumentStore.class.getClassLoader().getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("Firestore seed not found on the class path: " + SEED_RESOURCE);
            }
            JsonObject root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            mCollections = new HashMap<>();
            seedCollections("", root);
            mSeeds.put(String.valueOf(file), mCollections);
        } catch (IOException e) {
            throw new IllegalStateException("Firestore seed could not be read: " + source, e);
        }
    }

    private void seedCollections(String parentPath, JsonObject collections) {
        for (Map.Entry<String, JsonElement> collection : collections.entrySet()) {
            String collectionPath = parentPath + collection.getKey();
            TreeMap<String, Map<String, Object>> documents = mCollections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
            for (Map.Entry<String, JsonElement> document : collection.getValue().getAsJsonObject().entrySet()) {
                Map<String, Object> fields = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : document.getValue().getAsJsonObject().entrySet()) {
                    if (field.getKey().equals(SUB_COLLECTIONS)) {
                        seedCollections(collectionPath + "/" + document.getKey() + "/", field.getValue().getAsJsonObject());
                    } else {
                        fields.put(field.getKey(), toValue(field.getValue()));
                    }
                }
                documents.put(document.getKey(), fields);
            }
        }
    }

    private Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.size() == 1 && object.has(TIMESTAMP)) {
                return new Timestamp(Date.from(Instant.parse(object.get(TIMESTAMP).getAsString())));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            if (number.stripTrailingZeros().scale() <= 0) return number.longValueExact();
            return number.doubleValue();
        }
        return primitive.getAsString().replace("${backend}", mBackend);
    }
}
