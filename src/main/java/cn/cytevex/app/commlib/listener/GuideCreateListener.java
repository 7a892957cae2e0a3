/*
 * Callback interface with one method that receives a created Guide.
 */
package cn.cytevex.app.commlib.listener;

import com.blog.www.guideview.Guide;

public interface GuideCreateListener {
    void create(Guide guide);
}
