package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**我的学习卡
 */

public class MyStudyCardBean implements Serializable{
    
  /**
   * Boxed, so it may be null; compare with Boolean.TRUE to avoid unboxing a null.
   */
  public   Boolean vip;
  /**
   * vipCardNum and vipTime are meaningful only when vip is true.
   */
  public String  vipCardNum  ;//(vip学习卡号 Vip为true时 为有效值)
  public String  vipTime ; // (vip有效期  	Vip为true时 为有效值)
  public String  headImg;   //(头像地址)
  public String  userName;//(用户昵称)
  public List<String> medals;//当前用户的勋章列表
  public String rcbBackInfo; //(遥控板精力值 总数量)
  
 
  public Boolean vipBuy; //(是否显示VIP学习卡购买条目)
  public String buyTimeDesc;//(VIP学习卡购买条目) 时间描述
  public String studyCardTitle ; //(String  学习卡描述标题)
  public List<String> studyCardDesc; //(String[] 学习卡描述)
}
