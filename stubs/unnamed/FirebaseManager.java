// Replacement for the Firebase realtime database (a remote service that can't be had here): the
// data is a JSON file, stubs/database.json, or the file the system property
// "bgchanger.database" names.
package unnamed;

public class FirebaseManager {

    private static final FirebaseManager INSTANCE = new FirebaseManager();

    public static FirebaseManager getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
