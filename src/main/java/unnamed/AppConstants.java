package unnamed;

public class AppConstants {

    /**
     * Folder under external storage that SetBackgroundActivity saves its images into.
     */
    public static final String folderName = "MyWork";
}
