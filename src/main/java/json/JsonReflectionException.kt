package json

class JsonReflectionException(message: String) : RuntimeException(message)
