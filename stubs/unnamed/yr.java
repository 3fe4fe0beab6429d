// Stand-in for the ffmpeg wrapper library's exception: a command is already running.
package unnamed;

public class yr extends Exception {

    public yr(String message) {
        super(message);
    }
}
