// Replacement for a loading-dialog library that no registry here serves: the spinner's style.
package com.leo.simplearcloader;

public enum j {
    COMPLETE_ARC
}
