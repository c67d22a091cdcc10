/*
 * Keeps an enum label's default text with its resource id and group, and fetches the text for the
 * current language through ResManager only when loadKDString is called.
 */
package kd.pmgt.pmbs.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举的多语言文本：中文文本、资源标识与资源组，取值时才按当前语言加载
 */
public class MultiLangEnumBridge {
    private String description;
    private String resourceID;
    private String systemType;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceID, systemType);
    }
}
