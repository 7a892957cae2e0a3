/*
 * Contract for choosing the log file to write and its size limit.
 */
package cn.cytevex.app.commlib.utils.log;

import java.io.File;

public interface FileGenerator {
    File generateFile(File prefix);
    int getMaxFileSize();
}
