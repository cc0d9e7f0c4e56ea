/*
 * Picks which PushPageBean to show next, with its rotation state kept through SharePreUtil.
 * process first clears that stored state when the calendar date has changed, then replaces the
 * static cache with the given list. It then moves a stored index round the cache, skipping the
 * bean shown last time. writeCacheMark counts how often each fnId was returned and drops beans
 * that have reached fnShowNum.
 */
package com.telderex.life;

import android.content.Context;

import com.telderex.life.bean.PushPageBean;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PushPage {
    private Context context;
    String TAG=PushPage.class.getSimpleName();
    /**
     * Static, so every PushPage instance shares and overwrites the same list.
     */
    private static List<PushPageBean> cache= new ArrayList<>();
    public PushPage(Context context) {
        this.context=context;
    }


    public PushPageBean process(List<PushPageBean> list){
        preDeal();
        copyToCache(list);
        PushPageBean pushPageBean = getNextPushPageBean();
        return pushPageBean;
    }

    /**
     * 日期变化时清空推送页数据
     */
    private void preDeal() {
        String synTime = SharePreUtil.getStringPushPage("lastTime");
        int position = SharePreUtil.getInt("position_push");
        Logger.e(TAG,"lastTime:::"+SharePreUtil.getStringPushPage("lastTime")+",,,position_push::"+position);
        long now = System.currentTimeMillis();
        // With no stored lastTime nothing is cleared. Otherwise the two times are compared as
        // formatted date strings, so any different calendar date triggers clearPushPageData.
        if(StringUtils.isNotBlank(synTime)){
            String lastdate = TimeUtils.getTime(Long.parseLong(synTime),TimeUtils.DATE_FORMAT_DATE);//上次时间
            String date = TimeUtils.getTime(now,TimeUtils.DATE_FORMAT_DATE);//当前时间
            Logger.e(TAG,"lastdate:::"+lastdate+",,date"+date);
            if(lastdate!=null&&!lastdate.equals(date)){
                SharePreUtil.clearPushPageData();
                Logger.e(TAG,"我被清空了；；lastTime"+SharePreUtil.getStringPushPage("lastTime"));
            }
        }
        // The current time is stored whether or not data was cleared, so the next call compares
        // against today.
        Logger.e(TAG,"now:::"+now);
        //更新当前同步时间
        SharePreUtil.putPushPage("lastTime",now+"");
    }


    public PushPageBean writeCacheMark(PushPageBean bean){

        String fnId = bean.getFnId();
        Integer fnShowNum = bean.fnShowNum;
        // A bean with fnShowNum 0 is never shown and yields null.
        if(fnShowNum==0){
            return null;
        }
        Integer intPushPage = SharePreUtil.getIntPushPage(fnId);

        Logger.e(TAG,"woshihaha count:::"+intPushPage);
        // Example with fnShowNum 2: the first pick stores a count of 1, the second 2, and the
        // third falls to the else branch. A missing, -1 or 0 count starts over at 1.
        if(intPushPage==null||intPushPage==-1||intPushPage==0){
            SharePreUtil.putPushPage(fnId,1);
            SharePreUtil.putPushPage("cache_prev",bean.fnId);
        }else if(intPushPage<fnShowNum){//计数小于显示上线
            SharePreUtil.putPushPage("cache_prev",bean.fnId);
            SharePreUtil.putPushPage(fnId,intPushPage+1);//标记
        }else{
            // After removal the search continues from the stored index, which may now be past the
            // end and wrap to 0.
            cache.remove(bean);
            bean=getNextPushPageBean();
        }

        return bean;
    }
    public PushPageBean getNextPushPageBean(){
        if(cache==null||cache.size()==0){
            return null;
        }
        int cacheIndex = SharePreUtil.getIntPushPage("cache_index");
        int cacheNextIndex=0;
        // Advances the index cyclically. With 3 beans, a stored 0 gives 1, and a stored 2 gives 0.
        if(cacheIndex<cache.size()-1){
            cacheNextIndex=cacheIndex+1;
            SharePreUtil.putPushPage("cache_index",cacheNextIndex);
        }else{
            SharePreUtil.putPushPage("cache_index",0);
        }
        // If the picked bean matches cache_prev and another bean exists, the method recurses. That
        // moves the index one more step.
        PushPageBean bean = cache.get(cacheNextIndex);
        // 与上次显示的相同时跳到下一个
        if(bean.fnId.equals(SharePreUtil.getStringPushPage("cache_prev"))){
            if(cache.size()>1){
                return getNextPushPageBean();
            }

        }

        return writeCacheMark(bean);
    }





    public void copyToCache(List<PushPageBean> list) {
        // Replacing the list keeps the stored cache_index, so it may point at a different bean or
        // past the end.
        cache.clear();
        StringBuilder b= new StringBuilder();
        for(PushPageBean bean:list){
            cache.add(bean);
            b.append(bean.fnId);
        }
    }

}
