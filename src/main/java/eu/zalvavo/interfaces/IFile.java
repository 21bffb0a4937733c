/*
 * Contract for objects that load their file through a single call.
 */
package eu.zalvavo.interfaces;

public interface IFile {
    
    void loadFile();
    
}
