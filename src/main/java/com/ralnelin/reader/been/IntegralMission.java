/*
 * Holds one points task in public fields that callers read and write directly, with toString
 * listing every field and its value by reflection.
 */
package com.ralnelin.reader.been;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class IntegralMission {

    public String count;    //次数
    public int iconId;  //图标id
    public int nameId;      //任务名id
    public int introduceId; //描述id
    public String status;   //状态
    public int statusIngId; //状态描述
    public String typeId;   //任务类型

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
