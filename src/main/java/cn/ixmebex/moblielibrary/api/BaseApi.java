/*
 * Declares an empty class with no members; ApiUrls extends it but inherits nothing from it.
 */
package cn.ixmebex.moblielibrary.api;

public class BaseApi {
}
