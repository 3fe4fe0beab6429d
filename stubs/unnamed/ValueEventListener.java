// Replacement for the Firebase realtime database's value listener.
package unnamed;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
