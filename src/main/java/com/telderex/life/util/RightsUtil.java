package com.telderex.life.util;

import com.telderex.life.app.AppContext;

/**
 * Read again from the stored group on every check, so later changes are seen. Each check is
 * a substring test, so "23" passes both the "2" and "3" tests.
 */
public class RightsUtil {
    public static String userTypeGroup = SharedPrefUtil.getUserTypeGroup(AppContext.getInstance());
    /**
     * 是否拥有互动权限
     * @return
     */
    public static boolean hasCommentRight(){
        userTypeGroup = SharedPrefUtil.getUserTypeGroup(AppContext.getInstance());
        // Groups 2, 3 and 4 may comment; any other value, including an empty one, may not.
        if(userTypeGroup.contains("2")||userTypeGroup.contains("3")||userTypeGroup.contains("4")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否有删除权限。 2判别的时候，需要判断下是不是自己的id
     * @param emp_id 资源的id
     * @return
     */
    public static boolean hasDeleteRight(String emp_id){
        userTypeGroup = SharedPrefUtil.getUserTypeGroup(AppContext.getInstance());
        if(StringUtils.isNotBlank(emp_id)){
            // The owner of the resource, matched case-insensitively against the stored user id,
            // may always delete.
            if(emp_id.equalsIgnoreCase(SharedPrefUtil.getUserinforid(AppContext.getInstance()))){
                return true;
            }else{
                if(userTypeGroup.contains("3")||userTypeGroup.contains("4")){
                    return true;
                }else{
                    return false;
                }
            }
        }else{
            // A blank resource id skips the owner check, so only groups 3 and 4 may delete.
            if(userTypeGroup.contains("3")||userTypeGroup.contains("4")){
                return true;
            }else{
                return false;
            }
        }
    }
}
