/*
 * Adapts the UploadChannel interface to the platform's BioUploadService, copying a PaperInfo's
 * content and signature into an upload item and asking for a response.
 */
package com.drabelio.android.phone.zbehavior.upload;

import upload.UploadChannel;
import upload.PaperInfo;

import com.alipay.biometrics.common.proguard.INotProguard;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadService;

public class UploadChannelByPB extends UploadChannel implements INotProguard {
  public BioUploadService uploadService;

  public UploadChannelByPB(BioServiceManager bioServiceManager) {
    this.uploadService = bioServiceManager.getBioService(BioUploadService.class);
  }

  @Override
  public void uploadPaperInfo(PaperInfo paperInfo, String templateName, String paperMethod) {
    // A null paper is ignored and nothing is uploaded.
    if (paperInfo == null) {
      return;
    }
    BioUploadItem bioUploadItem = new BioUploadItem();
    bioUploadItem.content = paperInfo.content;
    // The item is sent with an empty bisToken; only the content and its signature come from the
    // paper.
    bioUploadItem.bisToken = "";
    bioUploadItem.contentSig = paperInfo.contentSig;
    bioUploadItem.isNeedSendResponse = true;
    uploadService.upload(bioUploadItem);
  }
}
