// Replacement for the Firebase realtime database's error: the data could not be read.
package unnamed;

public class DatabaseError {
}
