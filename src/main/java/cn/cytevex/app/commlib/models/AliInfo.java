/*
 * Empty model class with no fields or methods, so its instances carry no data.
 */
package cn.cytevex.app.commlib.models;

public class AliInfo {

}
