package cn.synevel.community.dto.mall;

public class ApplyRefundRequest {
}
