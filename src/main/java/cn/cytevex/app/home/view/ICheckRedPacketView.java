/*
 * Shows a red packet with its title, content, price text and the promcode value.
 */
package cn.cytevex.app.home.view;

public interface ICheckRedPacketView {
    void showRedPacket(String title, String content, String price, int promcode);
}
