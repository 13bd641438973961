/*
 * Creates a FileInfo for the file at the given path.
 */
package unnamed;

public interface FileInfoFactory {

    public FileInfo createFileInfo(String filePath);
}
