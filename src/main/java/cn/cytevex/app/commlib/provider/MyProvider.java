/*
 * Subclasses FileProvider without adding any behavior of its own.
 */
package cn.cytevex.app.commlib.provider;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
