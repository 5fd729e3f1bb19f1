package cn.synevel.community.dto.user;

public class LoginRequest {
}
