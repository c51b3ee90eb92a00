/*
 * Describes the group face activity to the bio service framework. The constructor registers one
 * app description that points at ZFaceGroupActivity. getModules reports the feature modules it
 * supports, each given as a name, an index and a version. The list is built fresh on every call
 * and depends on the device only through the NDK camera check.
 */
package com.alipay.zoloz.zface.group;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;

import capability.CameraCapability;

import java.util.ArrayList;
import java.util.List;

public class ZFaceGroupMetaInfo extends BioMetaInfo {

    public ZFaceGroupMetaInfo() {
        BioAppDescription bioApplication = new BioAppDescription();
        // Bio type 100 and action 1994 go into the registered description. Both the app name and
        // the interface name are the activity's class name.
        bioApplication.setBioType(100);
        bioApplication.setBioAction(1994);
        bioApplication.setAppName(ZFaceGroupActivity.class.getName());
        bioApplication.setAppInterfaceName(ZFaceGroupActivity.class.getName());
        this.addApplication(bioApplication);
    }

    @Override
    public List<ZLZModule> getModules(Context context) {

        // Result order: ndkCamera comes first when the device supports it, then thirteen fixed
        // modules in the order they are added, so the list holds 13 or 14 entries.
        List<ZLZModule> modules = new ArrayList<ZLZModule>();

        //声明图片替换防护module
        ZLZModule replacementProtectionModule = new ZLZModule();
        replacementProtectionModule.setName("imageReplacementProtection");
        replacementProtectionModule.setIndex(34);
        replacementProtectionModule.setVersion(1);

        // Each module is a new object that carries a name, an index and a version. The values are
        // passed through as written.
        ZLZModule migrationGroupActivityModule = new ZLZModule();
        migrationGroupActivityModule.setName("faceFalconUI");
        migrationGroupActivityModule.setIndex(27);
        migrationGroupActivityModule.setVersion(2);

        ZLZModule multiActionActivityModule = new ZLZModule();
        multiActionActivityModule.setName("faceMultiActionUI");
        multiActionActivityModule.setIndex(13);
        multiActionActivityModule.setVersion(2);

        ZLZModule photinusActivityModule = new ZLZModule();
        photinusActivityModule.setName("facePhotinusUI");
        photinusActivityModule.setIndex(23);
        photinusActivityModule.setVersion(2);


        ZLZModule videoDegradeModule = new ZLZModule();
        videoDegradeModule.setName("videoDegrade");
        videoDegradeModule.setIndex(35);
        videoDegradeModule.setVersion(1);

        ZLZModule collUpgradeModule = new ZLZModule();
        collUpgradeModule.setName("collectionUpgrade");
        collUpgradeModule.setIndex(39);
        collUpgradeModule.setVersion(7);

        // Checked on every call through the capability singleton for this context. The module is
        // appended at once, so it comes before all the fixed modules.
        if (CameraCapability.getInstance(context)
            .ndkCameraSupported) {
            ZLZModule ndkCameraModule = new ZLZModule();
            ndkCameraModule.setName("ndkCamera");
            ndkCameraModule.setIndex(36);
            ndkCameraModule.setVersion(1);
            modules.add(ndkCameraModule);
        }

        ZLZModule fullVideoModule = new ZLZModule();
        fullVideoModule.setName("fullVideo");
        fullVideoModule.setIndex(43);
        fullVideoModule.setVersion(1);

        ZLZModule faceGuardModule = new ZLZModule();
        faceGuardModule.setName("faceGuard");
        faceGuardModule.setIndex(46);
        faceGuardModule.setVersion(1);

        ZLZModule rsaAesModule = new ZLZModule();
        rsaAesModule.setName("RsaAESUpgrade");
        rsaAesModule.setIndex(47);
        rsaAesModule.setVersion(1);

        // 添加打点
        ZLZModule SDKBehaviorDataModule = new ZLZModule();
        SDKBehaviorDataModule.setName("SDKBehaviorData");
        SDKBehaviorDataModule.setIndex(50);
        SDKBehaviorDataModule.setVersion(2);

        // 默认图片
        ZLZModule collectFallBackImage = new ZLZModule();
        collectFallBackImage.setName("SDKCollectFallbackImage");
        collectFallBackImage.setIndex(51);
        collectFallBackImage.setVersion(1);

        // 活体动动画
        ZLZModule faceAnimateGuide = new ZLZModule();
        faceAnimateGuide.setName("faceAnimateGuide");
        faceAnimateGuide.setIndex(52);
        faceAnimateGuide.setVersion(1);

        // Created here but added before faceAnimateGuide, so list order follows the add calls
        // below, not the order of creation.
        ZLZModule timestampModule = new ZLZModule();
        timestampModule.setName("timestamp");
        timestampModule.setIndex(42);
        timestampModule.setVersion(1);

        // The order of these add calls is the order the caller receives.
        modules.add(replacementProtectionModule);
        modules.add(migrationGroupActivityModule);
        modules.add(multiActionActivityModule);
        modules.add(photinusActivityModule);
        modules.add(videoDegradeModule);
        modules.add(collUpgradeModule);
        modules.add(fullVideoModule);
        modules.add(faceGuardModule);
        modules.add(rsaAesModule);
        modules.add(SDKBehaviorDataModule);
        modules.add(collectFallBackImage);
        modules.add(timestampModule);
        modules.add(faceAnimateGuide);

        return modules;
    }
}
